/*
 * Single callback; CustomToastFinish implements it to finish its Activity.
 */
package com.example.administrator.merchants.util;

public interface FinishListener {
    public void tellFinish();
}
