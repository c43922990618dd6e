/*
 * Classifies a chunk id against one given claim, as ClaimManager.getClaimState returns it.
 */
package com.melvotia.claimsystem.claim;

public enum ClaimState {

    CLAIMABLE,
    /**
     * Claimed by a different claim, which may still share this claim's owner.
     */
    UNCLAIMABLE,
    MAIN_CLAIM,
    SUB_CLAIM

}
