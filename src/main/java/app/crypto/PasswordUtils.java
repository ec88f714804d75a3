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

    /**
     * The check box shows the password while checked and hides it otherwise.
     */
    public static void bindVisibilityToggle(android.widget.CheckBox toggle, android.widget.EditText password) {
        util.DateUtils.setupPasswordToggle(toggle, password);
    }

    /**
     * The domain (AD) password rule: 8 to 50 characters, with at least three of the four kinds
     * upper-case letter, lower-case letter, digit and other character.
     */
    public static boolean isValidPassword(String password) {
        if (password == null || password.length() < 8 || password.length() > 50) {
            return false;
        }
        boolean upper = false, lower = false, digit = false, other = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isUpperCase(c)) {
                upper = true;
            } else if (Character.isLowerCase(c)) {
                lower = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            } else {
                other = true;
            }
        }
        int kinds = (upper ? 1 : 0) + (lower ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0);
        return kinds >= 3;
    }

    /**
     * The domain (AD) rule that a password must not contain the account name (ignoring case); names
     * shorter than three characters are not checked.
     */
    public static boolean doesNotContainUsername(String username, String password) {
        if (username == null || username.length() < 3 || password == null) {
            return true;
        }
        return !password.toLowerCase(java.util.Locale.ROOT).contains(username.toLowerCase(java.util.Locale.ROOT));
    }
}
