/*
 * Tracks up to eight numbered conditions as bits of one int and tells a subclass, through its
 * completed or uncompleted callback, whether all of them now hold. Condition n maps to bit n-1.
 * init replaces the whole set and always fires one callback. setCondition changes one bit, and
 * when caching is on it skips a callback that repeats the last one.
 */
package com.obraren.droid.support;

public abstract class MutiCondition {

    private static final int MAX_CONDITION_SIZE = 8;
    private        int     mConditionSize;
    private        int     mConditionValue     = 0;
    private        boolean cacheLastStatus     = false;
    /**
     * Records which callback ran last; starting true means a first incomplete state still fires
     * under caching.
     */
    private        boolean lastCalledIsCompleted = true;

    public void setCacheLastStatus(boolean cacheLastStatus) {
        this.cacheLastStatus = cacheLastStatus;
    }

    public MutiCondition(int mConditionSize) {
        if (mConditionSize <= 0) {
            throw new RuntimeException("init with " + mConditionSize + " but mConditionSize must bigger than 1");
        } else if (mConditionSize > MAX_CONDITION_SIZE) {
            throw new RuntimeException("init with " + mConditionSize + " but MAX_CONDITION_SIZE is " + MAX_CONDITION_SIZE);
        }

        this.mConditionSize = mConditionSize;
    }

    public void init(int... indexs) {
        mConditionValue = 0;
        if (indexs != null) {
            for (int value : indexs) {
                if (value <= 0) {
                    throw new RuntimeException("conditionIndex is " + value + "bigger than 1");
                }
                // Index 1 sets bit 0 and index 3 sets bit 2 (value 4); repeated indexes just set
                // the same bit again.
                mConditionValue |= (0x1 << (value - 1));
            }
        }
        if (isConditionCompleted()) {
            onConditionCompleted();
            lastCalledIsCompleted = true;
        } else {
            onConditionUncompleted();
            lastCalledIsCompleted = false;
        }
    }

    // Completed when every one of the mConditionSize low bits is set.
    public boolean isConditionCompleted() {
        System.out.println("isConditionCompleted  " + ((mConditionValue + 1) >= Math.pow(0x2, mConditionSize)) + " / " + Math.pow(0x2, mConditionSize));
        // With size 3, value 7 (0b111) gives 8 >= 8, which is complete, while value 6 gives 7 < 8,
        // which is not.
        return (mConditionValue + 1) >= Math.pow(0x2, mConditionSize);
    }


    public abstract void onConditionCompleted();

    public abstract void onConditionUncompleted();


    public void setCondition(int conditionIndex, boolean isConditionOk) {

        if (conditionIndex <= 0) {
            throw new RuntimeException("conditionIndex is " + conditionIndex + "bigger than 1");
        }

        if (isConditionOk) {
            mConditionValue |= (0x1 << (conditionIndex - 1));
        } else {
            mConditionValue &= ~(0x1 << (conditionIndex - 1));
        }

        if (isConditionCompleted()) {
            // Fires unless caching is on and the completed callback was already the last one
            // called.
            if (!cacheLastStatus || !lastCalledIsCompleted) {
                onConditionCompleted();
                lastCalledIsCompleted = true;
            }
        } else {
            if (!cacheLastStatus || lastCalledIsCompleted) {
                onConditionUncompleted();
                lastCalledIsCompleted = false;
            }
        }
    }

    public void clean() {
        // Clears every bit without calling either callback or updating lastCalledIsCompleted.
        this.mConditionValue = 0;
    }
}
