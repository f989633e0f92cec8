/*
 * Package-private, with no constructor or accessors; both private fields are written by
 * reflection.
 */
package dratara.abibliadamulherportuguesbr.player.util;

/**
 * One stream of R.raw.shoutcasts, filled by Gson from its fields' names.
 */
class Shoutcast {
    private String name;
    private String url;
}
