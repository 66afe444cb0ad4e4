/*
 * Checks values given to a Consumer in a mode the constructor fixes: the Caller constructor's mode
 * 0 only casts to AdEligibility, and mode 1 rejects a null ProductDetailsParams through
 * support.Checks.reject.
 */
package billing.tasks;

import java.util.function.Consumer;

import caller.Caller;

public final class ValidatingConsumer implements Consumer {
    public final int mode;

    public ValidatingConsumer() {
        this.mode = 1;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                AdEligibility adEligibility = (AdEligibility) obj;
                return;
            default:
                ProductDetailsParams productDetailsParams = (ProductDetailsParams) obj;
                if (productDetailsParams == null) {
                    support.Checks.reject("ProductDetailsParams cannot be null.");
                    return;
                }
                return;
        }
    }

    public ValidatingConsumer(Caller caller) {
        this.mode = 0;
    }
}
