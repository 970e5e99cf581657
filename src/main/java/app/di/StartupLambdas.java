/*
 * Creates six static n1.a_2 values once, at class initialization. Each pairs an int key with an
 * instance held in a static field of StartupContentLambda or StartupPromptLambda, plus false.
 * Three wrap the prompt lambdas with ids 0 to 2, and the other three wrap content lambdas.
 */
package app.di;

public abstract class StartupLambdas {
    
    public static final n1.a_2 firstPromptLambda;
    public static final n1.a_2 loginLambda;
    public static final n1.a_2 secondPromptLambda;
    public static final n1.a_2 thirdPromptLambda;
    public static final n1.a_2 incomingCallsLambda;
    public static final n1.a_2 notificationLambda;
    
    static {
        firstPromptLambda = new n1.a_2(178929189, StartupContentLambda.FIRST_PROMPT, false);
        loginLambda = new n1.a_2(944431230, StartupPromptLambda.LOGIN_PROMPT, false);
        secondPromptLambda = new n1.a_2(-1032941695, StartupContentLambda.SECOND_PROMPT, false);
        thirdPromptLambda = new n1.a_2(1658566719, StartupContentLambda.THIRD_PROMPT, false);
        incomingCallsLambda = new n1.a_2(-1256726118, StartupPromptLambda.INCOMING_CALLS, false);
        notificationLambda = new n1.a_2(89028089, StartupPromptLambda.NOTIFICATION_PROMPT, false);
    }
}
