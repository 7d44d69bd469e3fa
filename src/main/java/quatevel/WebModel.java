/*
 * Holds a page's url and title; it is Serializable so it can pass between screens.
 */
package quatevel;

import java.io.Serializable;

public class WebModel implements Serializable {

    public String url;
    public String title;

}
