/*
 * Server stand-in's endpoints for the Pay area (see Api).
 */
package standin;

class PayApi {

    static void register(Server s) {
    }
}
