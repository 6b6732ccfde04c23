/*
 * Reads what the server store holds for the logged-in account. current looks up the account record
 * by AccountManager's id, and list fetches that account's records of one kind. Both turn the
 * result into a Gson tree from its string form.
 */
package mine;

import com.branefen.libaccount.AccountManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import account.StandIn;

import server.Store;

/**
 * What the stand-in server keeps for the account that is logged in; its JSON is read back as
 * text, since the sandbox has its own copy of Gson.
 */
final class Account {

    private Account() {
    }

    static Store store() {
        return StandIn.store();
    }

    static JsonObject current() {
        try {
            // accountById is looked up by reflection at run time; a missing method or a failed
            // call is rethrown as IllegalStateException, which fails the test.
            Object a = Store.class.getMethod("accountById", String.class)
                    .invoke(store(), AccountManager.getInstance().getAccountId());
            return JsonParser.parseString(String.valueOf(a)).getAsJsonObject();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray list(String kind) {
        Object l = store().list(kind, AccountManager.getInstance().getAccountId());
        return JsonParser.parseString(String.valueOf(l)).getAsJsonArray();
    }
}
