package com.vallaria.ui.bean;

/**
 * Result of one recognition: a message and the recognition data.
 */
public class AIRawBean {
    public String message;
    public AIBean data;
}
