// Stand-in for Vault's economy response: the outcome of one withdrawal or deposit.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public final double amount;
    public final double balance;
    public final ResponseType type;
    public final String errorMessage;

    public EconomyResponse(final double amount, final double balance, final ResponseType type, final String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.type = type;
        this.errorMessage = errorMessage;
    }

    public boolean transactionSuccess() {
        return this.type == ResponseType.SUCCESS;
    }

    /**
     * Unlike Vault's enum, these constants carry no numeric id and have no getId method.
     */
    public enum ResponseType {
        SUCCESS, FAILURE, NOT_IMPLEMENTED
    }
}
