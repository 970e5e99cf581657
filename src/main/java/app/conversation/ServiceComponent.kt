package app.conversation

/** Injector of the app's services; ServiceComponentImpl implements it. */
interface ServiceComponent
