/*
 * Mutable per-message context passed to sendData and handed back in the observer callbacks. Fields
 * start empty or zero, and toString prints all six for logging.
 */
package com.renvivex.rtmq.base.jni;

public class RtmqContext {

    public String traceId = new String();

    public String topic = new String();

    public int type = 0;

    public int qos = 0;

    public int ttl = 0;

    public boolean dup = false;

     @Override
     public String toString() {
        return "RtmqContext{" +
                 "traceId='" + traceId + '\'' +
                 ", topic='" + topic + '\'' +
                 ", type=" + type  +
                 ", qos=" + qos +
                 ", ttl=" + ttl +
                 ", dup=" + dup +
                 '}';
     }

}
