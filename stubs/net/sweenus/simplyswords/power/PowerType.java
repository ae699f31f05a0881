// Replacement for SimplySwords' gem power kinds.
package net.sweenus.simplyswords.power;

public enum PowerType {
    RUNIC, NETHER
}
