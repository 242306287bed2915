package BelsaNex;

/**
 * A user name and password for a MySQL-protocol login.
 */
class Credentials {
   private final String user;
   private final String password;

   public Credentials(String user, String password) {
      this.user = user;
      this.password = password;
   }

   public String getUser() {
      return user;
   }

   public String getPassword() {
      return password;
   }
}
