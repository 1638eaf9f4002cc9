package com.norroro.engine.combean;

/**
 * 识别输入图像. With no image data the engine takes the frame from its internal cache.
 */
public class RecogMatBean {
    /**
     * 图像类型, a RecogImageType value
     */
    private int format;

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }
}
