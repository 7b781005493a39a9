/*
 * Serializable phone-and-password pair; ForgetPsdActivity puts an MD5 hash in pas before Gson
 * turns it into the reset request.
 */
package com.belnorex.duibai.business.loginregister.model;

import java.io.Serializable;

            public class ForgetPsdBean implements Serializable {
                private String ph;
                private String pas;
                public ForgetPsdBean(String ph,String pas) {
                    this.ph = ph;
                    this.pas = pas;
                }
}
