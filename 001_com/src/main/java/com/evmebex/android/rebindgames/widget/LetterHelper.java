package com.evmebex.android.rebindgames.widget;

/**
 * The helper an alphabetic list keeps for its index letters. The invitation screen creates one
 * and reads nothing from it.
 */
public class LetterHelper {
}
