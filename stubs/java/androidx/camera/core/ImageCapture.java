/*
 * Stand-in for CameraX (androidx.camera), a device: the still-capture use case. There is no camera
 * here, so a capture writes the picture a test supplies (setNextPicture) to the requested file and
 * answers onImageSaved on the given executor; with no picture supplied it answers onError as a
 * closed camera would. Called members only.
 */
package androidx.camera.core;

import android.net.Uri;
import android.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    private static byte[] nextPicture;

    /** A test's own call: the bytes (a small image file) the next capture writes. */
    public static synchronized void setNextPicture(byte[] picture) {
        nextPicture = picture;
    }

    private static synchronized byte[] takeNextPicture() {
        byte[] picture = nextPicture;
        nextPicture = null;
        return picture;
    }

    /**
     * Kept but never read: the saved file is whatever bytes were supplied, whereas CameraX chooses
     * the capture size from this target.
     */
    private final Size targetResolution;
    /**
     * Starts at 0 here, whereas CameraX defaults it to the display's rotation when the use case is
     * built.
     */
    private int targetRotation;

    private ImageCapture(Size targetResolution) {
        this.targetResolution = targetResolution;
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        byte[] picture = takeNextPicture();
        if (picture == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                    ImageCaptureException.ERROR_CAMERA_CLOSED, "Camera is closed.", null)));
            return;
        }
        File file = options.file;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the supplied bytes unchanged, ignoring the metadata's reversedHorizontal,
            // whereas CameraX mirrors the saved image when it is set.
            out.write(picture);
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                    ImageCaptureException.ERROR_FILE_IO, "Failed to write file", e)));
            return;
        }
        OutputFileResults results = new OutputFileResults(Uri.fromFile(file));
        executor.execute(() -> callback.onImageSaved(results));
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Metadata {
        private boolean reversedHorizontal;

        public boolean isReversedHorizontal() {
            return reversedHorizontal;
        }

        public void setReversedHorizontal(boolean reversedHorizontal) {
            this.reversedHorizontal = reversedHorizontal;
        }
    }

    public static final class OutputFileOptions {
        final File file;
        final Metadata metadata;

        OutputFileOptions(File file, Metadata metadata) {
            this.file = file;
            this.metadata = metadata;
        }

        public static final class Builder {
            private final File file;
            private Metadata metadata = new Metadata();

            public Builder(File file) {
                this.file = file;
            }

            public Builder setMetadata(Metadata metadata) {
                this.metadata = metadata;
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file, metadata);
            }
        }
    }

    public static final class Builder {
        private Size targetResolution;

        public Builder setTargetResolution(Size resolution) {
            this.targetResolution = resolution;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(targetResolution);
        }
    }
}
