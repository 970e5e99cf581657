/*
 * Empty interface extending g2_2; TrackPublishRequest is the class that implements it.
 */
package app.proto;

public interface TrackPublishRequestOrBuilder extends
    com.google.protobuf.g2_2 {

}
