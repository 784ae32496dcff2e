package user.event

/** Asks the review lists to load again (EventBus). */
class ReviewRefreshEvent
