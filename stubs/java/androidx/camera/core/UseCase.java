/*
 * Stand-in for CameraX (androidx.camera), a device, which Maven Central does not serve: the base of
 * the use cases a camera is bound with. Called members only.
 */
package androidx.camera.core;

public abstract class UseCase {
}
