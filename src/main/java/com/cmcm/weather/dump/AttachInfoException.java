/*
 * Unchecked exception that can carry extra attached text, read through getAttachInfo.
 */
package com.cmcm.weather.dump;

public class AttachInfoException extends RuntimeException {
    private static final long serialVersionUID = 1945355163434843403L;

    private String attachInfo;
    
    public String getAttachInfo() {
        return attachInfo;
    }
}
