/*
 * Empty interface extending g2_2; MuteRequest is the class that implements it.
 */
package app.proto;

public interface MuteRequestOrBuilder extends
    com.google.protobuf.g2_2 {

}
