package quatevel;

import java.io.Serializable;

public class IdentityInfo implements Serializable {

    public String name;
    public String idNumber;

}
