/*
 * Ordered list of users; addUser appends and returns a fresh record.
 */
package accessform;

import java.util.ArrayList;

public class UserList extends ArrayList {

   public UserRecord addUser() {
      UserRecord user = new UserRecord();
      this.add(user);

      return user;
   }
}
