/*
 * Runs one of three success callbacks of the purchase-verification worker for a given job input,
 * chosen by the mode passed in when the action is built.
 */
package uk.co.valroro.feature.purchase.data.verify;

import io.reactivex.functions.Action;

import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchaseJob;

public final class VerifyPurchaseAction implements Action {
    public final int mode;
    public final VerifyPurchaseJob.Input input;

    public VerifyPurchaseAction(VerifyPurchaseJob.Input input, int mode) {
        this.mode = mode;
        this.input = input;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        VerifyPurchaseJob.Input input = this.input;
        // Mode 0 reports a consume and 1 an acknowledge, and every other value, such as 2 or -1,
        // reports a verification.
        switch (mode) {
            case 0:
                VerifyPurchaseRxWorker.VerifyPurchaseRxWorkerImpl.onConsumeSuccess(input);
                return;
            case 1:
                VerifyPurchaseRxWorker.VerifyPurchaseRxWorkerImpl.onAcknowledgeSuccess(input);
                return;
            default:
                VerifyPurchaseRxWorker.VerifyPurchaseRxWorkerImpl.onVerifySuccess(input);
                return;
        }
    }
}
