/*
 * Stand-in for CameraX (androidx.camera), a device: the preview use case. It shows no frames here;
 * it keeps the surface provider it is given. Called members only.
 */
package androidx.camera.core;

public final class Preview extends UseCase {
    /** Where the preview's frames would be drawn (PreviewView's). */
    public interface SurfaceProvider {
    }

    /**
     * Only stored; unlike CameraX's, this SurfaceProvider has no onSurfaceRequested to call.
     */
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
