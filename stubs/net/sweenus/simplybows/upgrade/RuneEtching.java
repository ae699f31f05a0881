// Replacement for SimplyBows' rune etchings, with the runes Fated Arms hands out.
package net.sweenus.simplybows.upgrade;

public enum RuneEtching {
    PAIN, GRACE, BOUNTY, CHAOS
}
