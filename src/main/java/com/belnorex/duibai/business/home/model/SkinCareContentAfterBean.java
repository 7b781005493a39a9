/*
 * Holds three text blocks, first, second and third, each for face, eye and teeth content.
 */
package com.belnorex.duibai.business.home.model;

public class SkinCareContentAfterBean {
    public ContentStr faceContent;
    public ContentStr eyeContent;
    public ContentStr teethContent;

    public static class ContentStr {
        public String firstText;
        public String secondText;
        public String thirdText;
    }
}
