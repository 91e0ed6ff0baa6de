package com.garnorex.topsa.shuttle.model.transaction.param;

/**
 * Common type for every transaction parameter object; it declares no methods and only groups the
 * types.
 */
public interface IParams{

    //marker interface for all params used by volley requests
}
