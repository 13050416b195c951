// 스텁(stand-in) : 제작자의 auto-clock-in.jar, auto-clock-out.jar, auto-work-regist.jar, auto-dplCenter-login.jar 대신 실행되는 프로그램.
// 회사 서버에 접속하지 않고, 실행된 jar 이름과 실행 폴더만 한 줄 출력하고 끝난다. (빌드: stubs/build.sh)

import java.io.File;

public class Stub {

	public static void main(String[] args) throws Exception {
		String jar = new File(Stub.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getName();
		System.out.println("스텁 실행 : " + jar + " (" + System.getProperty("user.dir") + ")");
	}
}
