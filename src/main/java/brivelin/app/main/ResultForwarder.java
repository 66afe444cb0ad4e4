package brivelin.app.main;

public final class ResultForwarder implements ga.a_2
{
	public final ConsentFormShower shower;

	public ResultForwarder (ConsentFormShower shower) {
		this.shower = shower;
	}

	@Override
	public void a (eb.a_2 error) {
			this.shower.showConsentForm (error);
	}
}
