package com.pelbebex.client.utils;

/**
 * A set of on/off settings packed into one int, bit i holding setting i, so it can be sent as a
 * single number.
 */
public class EasyBitFlag {

    private int value;

    public EasyBitFlag(int value) {
        this.value = value;
    }

    /**
     * Bit i is set when values[i] is true, e.g. of(true, false, true) gives 5.
     */
    public static EasyBitFlag of(boolean... values) {
        EasyBitFlag flag = new EasyBitFlag(0);
        // Indexes run from 0, so the first value is bit 0.
        for (int i = 0; i < values.length; i++) flag.updateValue(i, values[i]);
        return flag;
    }

    public int getFlagValue() {
        return this.value;
    }

    public void setFlagValue(int value) {
        this.value = value;
    }

    public void updateValue(int index, boolean status) {
        // Java masks the shift to five bits: index 32 acts as index 0, so only 0 to 31 are
        // distinct. Setting bit 31 makes the value negative.
        if (status) this.value |= 1 << index;
        else this.value &= ~(1 << index);
    }

    public boolean includeValue(int index) {
        return (this.value & (1 << index)) != 0;
    }

}
