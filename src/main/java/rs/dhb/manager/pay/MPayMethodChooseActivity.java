/*
 * Payment method screen holding a paying flag that other code sets through setPaying.
 */
package rs.dhb.manager.pay;

import com.rs.dhb.base.activity.DHBActivity;

/**
 * 管理端选择支付方式
 */
public class MPayMethodChooseActivity extends DHBActivity {
    /** 支付进行中，防止重复提交 */
    private boolean paying;

    public void setPaying(boolean paying) {
        this.paying = paying;
    }
}
