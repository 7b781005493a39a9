/*
 * Empty serializable model with no fields, so it carries no data.
 */
package com.belnorex.duibai.business.home.model;

import java.io.Serializable;

public class SkinCareFinishAfterBean implements Serializable {
}
