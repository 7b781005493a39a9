/*
 * Holds an upload token string in a Serializable object with a public field.
 */
package com.belnorex.duibai.business.common.model;

import java.io.Serializable;

public class QiniuBean implements Serializable{
    public String upToken;

}
