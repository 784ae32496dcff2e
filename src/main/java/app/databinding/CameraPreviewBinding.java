/*
 * Base binding for the camera preview that keeps the PreviewView in a field. The capture button is
 * received as an argument but is not stored in any field here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

public abstract class CameraPreviewBinding extends ViewDataBinding {
    @NonNull
    public final PreviewView previewView;

    public CameraPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView cameraCaptureButton, PreviewView previewView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewView = previewView;
    }
}
