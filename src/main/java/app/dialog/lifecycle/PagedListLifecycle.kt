package app.dialog.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * The lifecycle side of a paged list host: a host observes the lifecycle of the screen that shows
 * its list.
 */
interface PagedListLifecycle : DefaultLifecycleObserver
