/*
 * Creates three shared n1.a_2 values once at class load, each built from one LambdaBodies
 * constant, a fixed integer and false.
 */
package app.ui3;

public abstract class LambdaHolder {
    public static final n1.a_2 first;
    public static final n1.a_2 second;
    public static final n1.a_2 third;

    static {
        LambdaBodies firstBody = LambdaBodies.first;
        first = new n1.a_2(-1274680872, firstBody, false);
        LambdaBodies secondBody = LambdaBodies.second;
        second = new n1.a_2(-1006855931, secondBody, false);
        LambdaBodies thirdBody = LambdaBodies.third;
        third = new n1.a_2(-840848651, thirdBody, false);
    }
}
