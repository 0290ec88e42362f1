import quarafen.SShip_structures_schema.SShip_structures_schema;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiSession;
import quarafen.lang.Value;

/** A short use of the ship_structures_schema binding. */
public class Example {

	public static void main(String[] args) throws Exception {
		SdaiSession session = SdaiSession.openSession();
		SdaiContext context = session.getSdaiContext();

		// A domain rule: month_in_year_number must lie in 1..12.
		A_string violations = new A_string();
		for (int month : new int[] {7, 13}) {
			int result = SShip_structures_schema.runMonth_in_year_number(context,
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, month), violations);
			System.out.println("month_in_year_number " + month + ": " + (result == 2 ? "TRUE" : "FALSE"));
		}
		System.out.println("violations: " + violations.getMemberCount()
				+ (violations.getMemberCount() > 0 ? " (" + violations.getByIndex(1) + ")" : ""));
	}
}
