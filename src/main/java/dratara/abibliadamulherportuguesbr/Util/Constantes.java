/*
 * Holds an empty-string constant for a blank parameter value.
 */
package dratara.abibliadamulherportuguesbr.Util;

public class Constantes {

    public static final String PARAM_VAZIO = "";
}
