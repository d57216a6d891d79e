/*
 * Checks the recharge dialog's confirm button in three steps on one dialog: empty fields give a
 * toast, two different numbers show the mismatch tip, and two equal numbers reach
 * onRechargeConfirmed with the number. The listener stores the phone in the recharged field, so a
 * null there means the callback never ran.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.evteza.core.ShopInputListener;
import com.zrspysz.dz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeDialogTest {

    private String recharged;

    @Test
    public void theNumberMustBeTypedTheSameTwice() {
        RechargeDialog dialog = new RechargeDialog(Robolectric.setupActivity(android.app.Activity.class),
                new ShopInputListener() {
                    public void onExchangeConfirmed(String name, String phone, String address) {
                    }

                    public void onRechargeConfirmed(String phone) {
                        recharged = phone;
                    }
                });
        dialog.show();
        View confirm = dialog.findViewById(R.id.iv_shop_charge_confirm);
        // Nothing has been typed yet, so confirm stops at the empty-number toast.
        confirm.performClick();
        assertEquals("请输入手机号码！", ShadowToast.getTextOfLatestToast());

        type(dialog, "13800138000", "13800138001");
        confirm.performClick();
        // Numbers that differ only in the last digit show the tip and must not call the listener.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_shop_phone_num_tip).getVisibility());
        assertNull(recharged);

        type(dialog, "13800138000", "13800138000");
        confirm.performClick();
        assertEquals("13800138000", recharged);
    }

    /**
     * Fills both fields; the second is the confirmation entry that confirm compares with the
     * first.
     */
    private static void type(RechargeDialog dialog, String phone, String again) {
        ((EditText) dialog.findViewById(R.id.et_shop_charge_num)).setText(phone);
        ((EditText) dialog.findViewById(R.id.et_shop_charge_num_confirm)).setText(again);
    }
}
