/*
 * Base settings whose constructor copies two f_2 holders and two option builders from a self-typed
 * builder, whose fields start as fresh instances.
 */
package app.settings2;

import com.bumptech.glide.manager.f_2;
import options.Options.OptionsBuilder;

public abstract class AbstractSettings
{
	/**
	 * Not set by the constructor, so it starts false.
	 */
	public boolean enabled;

	public f_2 primaryRequests;
	public f_2 secondaryRequests;
	public OptionsBuilder primaryOptions;
	public OptionsBuilder secondaryOptions;
	
	/**
	 * Assigns references, not copies, so the builder and settings share these objects.
	 */
	public AbstractSettings(Builder<?> builder)
	{
		primaryRequests = builder.primaryRequests;
		secondaryRequests = builder.secondaryRequests;
		
		primaryOptions = builder.primaryOptions;
		secondaryOptions = builder.secondaryOptions;
	}

	/**
	 * T names the concrete builder subclass.
	 */
	public static abstract class Builder<T extends Builder<T>>
	{
		public f_2 primaryRequests = new f_2();
		public f_2 secondaryRequests = new f_2();
		public OptionsBuilder primaryOptions = new OptionsBuilder();
		public OptionsBuilder secondaryOptions = new OptionsBuilder();
	}
}
