/*
 * Accepts a key whose first letter, a to f, gives a weight of 1 to 6, whose next two characters
 * form an integer, and whose remainder equals their product. For example, "c12" followed by "36"
 * passes, since c weighs 3 and 3 × 12 = 36. Keys shorter than four characters, or with non-numeric
 * parts, throw and are rejected.
 */
package VAC_3.autenticacao;

public class check_password {

    private String password;
    final String[] string_aux = {"a", "b", "c", "d", "e", "f"};
    private boolean verificacao = false;
    private int aux1, aux2;

    public check_password(String password) {
        this.password = password;
        try {
            aux1 = Integer.parseInt(password.substring(1, 3));

            for (int i = 0; i < string_aux.length; i++) {
                if (string_aux[i].equals(password.substring(0, 1))) {
                    aux2 = i + 1;
                    verificacao = true;
                    break;
                } else {
                    verificacao = false;
                }
            }

            if ((verificacao) && ((Double.parseDouble(password.substring(3, password.length()))) != (aux1 * aux2))) {
                verificacao = false;
            }

        } catch (Exception e) {
            verificacao = false;
        }
    }

    public boolean get_validacao() {
        return verificacao;
    }
}
