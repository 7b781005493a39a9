/*
 * Plain model with one public list of Integer values and no behavior.
 */
package com.belnorex.duibai.business.home.model;

import java.util.List;

public class GetSkinCareInteIntensionListBean {
    public List<Integer> list;
}
