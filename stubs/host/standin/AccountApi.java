/*
 * Server stand-in's endpoints for the Account area (see Api).
 */
package standin;

class AccountApi {

    static void register(Server s) {
    }
}
