/*
 * Subclasses supply a parameter string through getParameters, and encrypt runs it through MCrypt
 * and returns the ciphertext as hex.
 */
package com.renvinex.audioguiaarchidiocesis.datasource.api.encrypt;

public abstract class BaseEncrypt{

    protected static final String SEPARATOR = "|";

    public abstract String getParameters();

    public String encrypt(){
        MCrypt mcrypt = new MCrypt();
        StringBuilder url = new StringBuilder();
        try{
            String parameter = getParameters();
            byte[] encrypted = mcrypt.encrypt(parameter);
            // This is appended only after encryption succeeds, so any exception leaves the result
            // as an empty string.
            url.append(MCrypt.bytesToHex(encrypted));
        }catch(Exception e){
            e.printStackTrace();
        }
        return url.toString();
    }
}
