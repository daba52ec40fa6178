package c.e.d.y.r;

/**
 * Stand-in for Firebase remote config's ConfigCacheClient: holds one config container, or null
 * when none has been stored.
 */
public class e {

    public k container;
}
