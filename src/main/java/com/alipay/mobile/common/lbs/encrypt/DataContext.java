/*
 * Mutable holder for an index, extra bytes, and category and type codes. The no-argument
 * constructor marks every number as unset with -1.
 */
package com.alipay.mobile.common.lbs.encrypt;

/**
 * 数据上下文
 */
public class DataContext {

    public int index;

    public byte[] extData;

    public int category;

    public int type;

    public DataContext() {
        index = -1;
        extData = null;
        category = -1;
        type = -1;
    }

    /**
     * category and type are not assigned here, so they keep the int default 0 instead of the -1
     * set by the no-argument constructor.
     */
    public DataContext(int index, byte[] extData) {
        super();
        this.index = index;
        this.extData = extData;
    }

    public DataContext(int index, byte[] extData, int category, int type) {
        super();
        this.index = index;
        this.extData = extData;
        this.category = category;
        this.type = type;
    }
}
