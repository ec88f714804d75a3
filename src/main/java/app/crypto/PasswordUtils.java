package app.crypto;

/**
 * Applied to the password before login (LoginPresenter). Nothing in the app says the server
 * expects another form, so the password is sent as typed.
 */
public class PasswordUtils {

    private PasswordUtils() {
    }

    public static String encode(String password) {
        return password;
    }
}
