/*
 * Server stand-in's endpoints for the Card area (see Api).
 */
package standin;

class CardApi {

    static void register(Server s) {
    }
}
