package com.torritor.fx.sdk.core.entity;

/**
 * The parameters of an ingot consumption, handed on to the platform as they are.
 */
public class IngotsParams {
}
