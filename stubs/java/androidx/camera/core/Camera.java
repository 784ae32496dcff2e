/*
 * Stand-in for CameraX (androidx.camera), a device: the camera bindToLifecycle answers with.
 */
package androidx.camera.core;

/**
 * Empty, unlike CameraX's Camera, which offers getCameraControl and getCameraInfo.
 */
public interface Camera {
}
