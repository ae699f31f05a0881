// Replacement for SimplySwords' GemPower: a named power a gem carries.
package net.sweenus.simplyswords.power;

public record GemPower(String name) {
}
